/* Stand-in for Matisse (not served here): the platform's image picker, several images at a time. */
package com.zhihu.matisse.engine.impl;

/** The thumbnail engine choice; the platform picker draws its own thumbnails. */
public class GlideEngine {
}
