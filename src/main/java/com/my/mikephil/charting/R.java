package com.my.mikephil.charting;

public final class R {
}
