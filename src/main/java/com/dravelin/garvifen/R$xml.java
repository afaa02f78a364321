/*
 * Holds two consecutive xml resource identifiers, starting at 2131886080.
 */
package com.dravelin.garvifen;

final public class R$xml {
    final static public int file_provider_paths = 2131886080;
    final static public int settings = 2131886081;
}
