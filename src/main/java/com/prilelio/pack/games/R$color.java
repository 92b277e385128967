package com.prilelio.pack.games;

/** Application color resources. */
public final class R$color {
}
