package com.lk.trevo.http;

/**
 * A screen that prints: Sale, Copy, Tickets and Awards.
 */
public interface Imprimivel {
}
