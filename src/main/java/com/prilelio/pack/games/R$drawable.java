package com.prilelio.pack.games;

/** Application drawable resources. */
public final class R$drawable {
}
