// Stands in for the outside image loader's disk-cache file-name generator: a small working
// replacement written from its callers. It names each cached file by the MD5 of its URI.
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class b extends Md5FileNameGenerator {
}
