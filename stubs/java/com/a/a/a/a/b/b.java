package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/** Stand-in for the image loader's cache file-name generator: Universal Image Loader's MD5 one. */
public class b extends Md5FileNameGenerator {
}
