package ru.sellenex.kmp.rpc.cookies;

public final class R {
    private R() {
    }
}
