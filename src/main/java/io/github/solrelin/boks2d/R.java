package io.github.solrelin.boks2d;

public final class R {
    private R() {
    }
}
