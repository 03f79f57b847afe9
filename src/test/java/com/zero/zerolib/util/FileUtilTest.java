/*
 * Exercises FileUtil's local file helpers on a JUnit temporary folder: copying, moving, renaming
 * and deleting, path and name checks, URL encoding, line appending, word lists, bitmap saving and
 * album scanning. write creates nested files holding UTF-8 text and returns their path, and read
 * loads one back, so each assertion checks real disk contents. The album test reads Robolectric's
 * shadow of the application to see the broadcast sent.
 */
package com.zero.zerolib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Missing parent folders are created first, so names such as src/sub/b.txt work.
     */
    private String write(String name, String text) throws Exception {
        File file = new File(tmp.getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void copiesMovesRenamesAndDeletesFilesAndFolders() throws Exception {
        String root = tmp.getRoot().getPath();
        String a = write("src/a.txt", "A");
        write("src/sub/b.txt", "B");

        // copyAs takes the target file and its folder separately; the folder doesn't exist yet, so
        // the call has to create it.
        FileUtil.copyAs(a, root + "/copy/a2.txt", root + "/copy");
        assertEquals("A", read(root + "/copy/a2.txt"));
        FileUtil.copyFolderTo(root + "/src", root + "/all");
        assertEquals("A", read(root + "/all/a.txt"));
        // copyTo picks its own file name in the folder, so only the count of one entry is checked.
        assertTrue(FileUtil.copyTo(a, root + "/pngs"));
        assertEquals(1, new File(root + "/pngs").list().length);

        // The rename target is the a.txt just copied into all, so renaming over an existing file
        // still removes the source path.
        FileUtil.rename(root + "/copy/a2.txt", root + "/all/a.txt");
        assertFalse(FileUtil.isExist(root + "/copy/a2.txt"));
        assertTrue(FileUtil.moveAs(root + "/all/a.txt", root + "/moved/a3.txt", root + "/moved"));
        assertEquals("A", read(root + "/moved/a3.txt"));
        assertTrue(FileUtil.moveTo(root + "/moved/a3.txt", root + "/moved2"));
        // moveTo also picks the name, and it ends in .png although the source was a .txt file.
        assertTrue(new File(root + "/moved2").list()[0].endsWith(".png"));

        assertTrue(FileUtil.getFolderByPath(root + "/new/dir").isDirectory());
        assertTrue(FileUtil.deleteDirectory(root + "/src"));
        assertFalse(FileUtil.isExist(root + "/src"));
        // Deleting a folder that is already gone returns false.
        assertFalse(FileUtil.deleteDirectory(root + "/src"));
        // Deleting a file that doesn't exist returns true, unlike deleteDirectory.
        assertTrue(FileUtil.deleteFile(root + "/pngs/none"));
    }

    @Test
    public void emptyOrMissingPathsAreRefused() {
        // Empty and null paths give null or false rather than throwing.
        assertNull(FileUtil.getFolderByPath(""));
        assertFalse(FileUtil.isExist(null));
        assertFalse(FileUtil.deleteFile(""));
        assertFalse(FileUtil.copyAs("", "b", "c"));
        // a folder can't be opened as the file to copy
        assertFalse(FileUtil.copyAs(tmp.getRoot().getPath(), tmp.getRoot() + "/c/x", tmp.getRoot() + "/c"));
        // Moving a missing file fails.
        assertFalse(FileUtil.moveTo(tmp.getRoot() + "/missing", tmp.getRoot().getPath()));
        assertTrue(FileUtil.getCensorWords("").isEmpty());
        assertEquals("", FileUtil.getUTF8(null));
    }

    @Test
    public void namesAndTypes() {
        assertEquals("c.png", FileUtil.getFileName("/a/b/c.png"));
        // A name without a slash comes back whole.
        assertEquals("c.png", FileUtil.getFileName("c.png"));
        // The extension check ignores case, and isJpgFile accepts .jpeg as well.
        assertTrue(FileUtil.isPngFile("a.PNG"));
        assertFalse(FileUtil.isPngFile("a.jpg"));
        assertTrue(FileUtil.isJpgFile("a.jpeg"));
        assertFalse(FileUtil.isJpgFile(""));
        // Only the last path segment is percent-encoded as UTF-8; the space in the folder name
        // stays as it is.
        assertEquals("http://h/a b/my%20file%E5%9B%BE.png", FileUtil.getUTF8("http://h/a b/my file图.png"));
    }

    @Test
    public void appendsLinesReadsWordListsAndSavesBitmapsByName() throws Exception {
        String log = tmp.getRoot() + "/log.txt";
        FileUtil.writeToFile("one", log);
        FileUtil.writeToFile("two", log);
        // Each call appends its text followed by a newline and a carriage return, so two calls
        // leave two lines in call order.
        assertEquals("one\n\rtwo\n\r", read(log));

        // Each line becomes one word, and the trailing newline adds no empty entry.
        List<String> words = FileUtil.getCensorWords(write("words.txt", "bad\nworse\n"));
        assertEquals(List.of("bad", "worse"), words);

        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        String png = tmp.getRoot() + "/b.png";
        String jpg = tmp.getRoot() + "/b.jpg";
        // The format follows the extension, so each file starts with the signature of the format
        // its name gives.
        FileUtil.writeTofiles(bitmap, png);
        FileUtil.writeTofiles(bitmap, jpg);
        byte[] pngBytes = Files.readAllBytes(new File(png).toPath());
        byte[] jpgBytes = Files.readAllBytes(new File(jpg).toPath());
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(pngBytes, 4));
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, java.util.Arrays.copyOf(jpgBytes, 2));
    }

    @Test
    public void albumPathAndScan() {
        // The album path is the Camera folder under DCIM on external storage.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera",
                FileUtil.getAlbumPath());
        Application app = RuntimeEnvironment.getApplication();
        FileUtil.updateAlbum(app, "/sdcard/DCIM/Camera/p.jpg");
        // updateAlbum broadcasts a media scanner intent carrying a file URI of the path, and the
        // path need not exist.
        Intent intent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, intent.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/DCIM/Camera/p.jpg")), intent.getData());
    }
}
