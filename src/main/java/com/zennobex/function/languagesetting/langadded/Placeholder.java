/*
 * Empty package-private class with no fields or methods.
 */
package com.zennobex.function.languagesetting.langadded;

class Placeholder {
}
