/*
 * Enumerates eight tab kinds, from LIST and CONTACTS to media kinds and MAIL.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.enumerations;

public enum TypeTab
{
	LIST, CONTACTS, SINGLEPAGE, RSS, AUDIO, VIDEO, IMAGE, MAIL;
}
