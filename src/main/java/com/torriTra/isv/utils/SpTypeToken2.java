/*
 * An empty raw subclass of Gson's TypeToken, adding no members.
 */
package com.torriTra.isv.utils;

import com.google.gson.reflect.TypeToken;

class SpTypeToken2 extends TypeToken {
}
