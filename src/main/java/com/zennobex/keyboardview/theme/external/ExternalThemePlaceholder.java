/*
 * Empty package-private class that declares no fields or methods.
 */
package com.zennobex.keyboardview.theme.external;

class ExternalThemePlaceholder {
}
