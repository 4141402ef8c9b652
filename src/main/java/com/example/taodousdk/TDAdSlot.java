package com.example.taodousdk;

/** Describes an ad slot; the draw loader takes one. */
public class TDAdSlot {
}
