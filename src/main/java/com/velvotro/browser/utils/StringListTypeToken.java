/*
 * Subclasses Gson's TypeToken so that the full List<String> type survives erasure and Gson can
 * deserialise a JSON array into a list of strings.
 */
package com.velvotro.browser.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeToken extends TypeToken<List<String>> {
}
