/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.zennobex.function.contentsending.dataclass;

public final class Sticker {
}
