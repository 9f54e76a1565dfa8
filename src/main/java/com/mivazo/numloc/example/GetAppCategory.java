package com.mivazo.numloc.example;

/**
 * One category of a Datum; the catalog reply may carry it, nothing reads it.
 */
public class GetAppCategory {
}
