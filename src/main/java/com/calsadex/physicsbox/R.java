package com.calsadex.physicsbox;

public final class R {
    private R() {
    }
}
