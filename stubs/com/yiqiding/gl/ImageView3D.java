/*
 * Stand-in for the GL image view com.yiqiding.gl.ImageView3D, which no registry here serves.
 * SyncImageLoadListener names it, but nothing calls a member of it, so it has none.
 */
package com.yiqiding.gl;

public class ImageView3D {
}
