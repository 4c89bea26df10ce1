/*
 * Two strip modes: tool items shown or hidden.
 */
package com.zennobex.functionstrip;

public enum  StripItemType {
    TOOL_ITEMS,
    NO_TOOL_ITEMS
}
