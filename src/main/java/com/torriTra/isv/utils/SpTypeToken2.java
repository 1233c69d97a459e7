package com.torriTra.isv.utils;

import g.a.a.x.a;

/**
 * Empty subclass. Its use depends on the parent class.
 */
class SpTypeToken2 extends a {
}
