/*
 * Tests FileUtil's HTTP download helpers against a local TestServer that serves a fixed 20000-byte
 * body. Each test sets server switches such as noLength, ignoreRange or extra files before calling
 * FileUtil. It then reads the saved file back and inspects the server's last request headers and
 * its request count. setUp must run first to start the server and fill body, and tearDown stops it
 * so that no test reuses another's server.
 */
package com.zero.zerolib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.zero.zerolib.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TestServer server;
    /**
     * Filled from a seeded Random(1) in setUp, so the content repeats from run to run, while
     * random bytes make any misplaced chunk show up as a mismatch.
     */
    private final byte[] body = new byte[20000];
    private String url;
    private String path;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        new Random(1).nextBytes(body);
        server.files.put("/file.bin", body);
        url = server.url("/file.bin");
        // Target file inside the per-test temporary folder, which the rule removes after each
        // test.
        path = tmp.getRoot() + "/file.bin";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private byte[] saved() throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void downloadsBytesAndFilesAndResumesAHalfWrittenOne() throws Exception {
        // downloadData returns the whole body in memory; an empty body gives an empty array, not
        // null.
        assertArrayEquals(body, FileUtil.downloadData(url));
        assertEquals(body.length, FileUtil.getFileLength(new URL(url)));
        server.files.put("/empty", new byte[0]);
        assertArrayEquals(new byte[0], FileUtil.downloadData(server.url("/empty")));

        assertTrue(FileUtil.downloadFile(url, path));
        assertArrayEquals(body, saved());
        // A fresh download still sends a Range header, starting from byte 0.
        assertEquals("bytes=0-", server.lastHeaders.get("range"));

        // Leaves the first 5000 bytes on disk so the next download resumes from there.
        Files.write(new File(path).toPath(), Arrays.copyOf(body, 5000));
        assertTrue(FileUtil.downloadFile(url, path));
        assertArrayEquals(body, saved());
        // the resumed file is whole, so it is not fetched again from byte 0
        assertEquals("bytes=5000-", server.lastHeaders.get("range"));
        assertTrue(FileUtil.checkDownloadFile(body.length, new File(path), url));

        // with no length there is no size to check
        server.noLength = true;
        // Deleting the file makes this download start from byte 0 with no length to compare.
        new File(path).delete();
        assertTrue(FileUtil.downloadFile(url, path));
        assertArrayEquals(body, saved());
    }

    @Test
    public void aServerThatIgnoresRangesGetsTheWholeBodyWrittenOverTheOldBytesOnce() throws Exception {
        // The server answers ranged requests with the whole body, so the 5000 bytes already on
        // disk must be overwritten, not appended to.
        server.ignoreRange = true;
        Files.write(new File(path).toPath(), Arrays.copyOf(body, 5000));
        assertTrue(FileUtil.downloadFile(url, path));
        assertArrayEquals(body, saved());
        // the ranged try and the plain download
        assertEquals(2, server.requests.get());

        Files.write(new File(path).toPath(), Arrays.copyOf(body, 5000));
        // The limited download handles the ignored range the same way and adds two more requests,
        // four in total.
        assertTrue(FileUtil.downloadFileByLimit(url, path, 1000000));
        assertArrayEquals(body, saved());
        assertEquals(4, server.requests.get());

        server.files.put("/p.png", TestServer.png(12, 7));
        assertEquals(12, FileUtil.loadBitmapFromUrl(server.url("/p.png")).getWidth());
    }

    @Test
    public void normalDownloadKeepsLastModifiedAndSendsItBack() throws Exception {
        FileAttr attr = new FileAttr();
        // The first normal download sends no If-Modified-Since and stores the server's
        // last-modified value in the etag field of attr.
        assertTrue(FileUtil.downloadFileNormal(url, path, attr));
        assertArrayEquals(body, saved());
        assertFalse(server.lastHeaders.containsKey("if-modified-since"));
        assertEquals(String.valueOf(TestServer.LAST_MODIFIED), attr.getEtag());

        // not modified: 304, and the file on disk stays
        assertFalse(FileUtil.downloadFileNormal(url, path, attr));
        // The second call sends the stored value back as an HTTP date header.
        assertEquals("Tue, 14 Nov 2023 22:13:20 GMT", server.lastHeaders.get("if-modified-since"));
        assertArrayEquals(body, saved());
        // The limited variant given the same attr also gets 304 and returns false.
        assertFalse(FileUtil.downloadFileNormalByLimit(url, path, 1000000, attr));
        assertArrayEquals(body, saved());
    }

    @Test
    public void loadsABitmap() throws Exception {
        server.files.put("/p.png", TestServer.png(12, 7));
        Bitmap bitmap = FileUtil.loadBitmapFromUrl(server.url("/p.png"));
        assertEquals(12, bitmap.getWidth());
        assertEquals(7, bitmap.getHeight());
    }

    @Test
    public void wrongAddressesGiveFalseOrNull() {
        String missing = server.url("/missing");
        // A 404 answer leaves no file behind.
        assertFalse(FileUtil.downloadFile(missing, path));
        assertFalse(new File(path).exists());
        assertFalse(FileUtil.downloadFileNormal(missing, path, new FileAttr()));
        assertFalse(FileUtil.downloadFileByLimit(missing, path, 1000));
        assertNull(FileUtil.downloadData(missing));
        assertNull(FileUtil.loadBitmapFromUrl(missing));
        // A string that isn't a URL, and an empty one, fail with null or false rather than
        // throwing.
        assertNull(FileUtil.loadBitmapFromUrl("no address"));
        assertFalse(FileUtil.downloadFile("", path));
    }

    @Test
    public void limitedDownloadsArriveWholeNoFasterThanTheLimit() throws Exception {
        long start = System.currentTimeMillis();
        // Limit of 40000 bytes a second.
        assertTrue(FileUtil.downloadFileByLimit(url, path, 40000));
        long took = System.currentTimeMillis() - start;
        assertArrayEquals(body, saved());
        // 20000 bytes at 40000 a second take half a second
        assertTrue("took " + took, took >= 450);

        new File(path).delete();
        start = System.currentTimeMillis();
        assertTrue(FileUtil.downloadFileNormalByLimit(url, path, 40000));
        took = System.currentTimeMillis() - start;
        assertArrayEquals(body, saved());
        // The 450 ms bound leaves 50 ms of slack under the half second the rate implies.
        assertTrue("took " + took, took >= 450);
    }
}
