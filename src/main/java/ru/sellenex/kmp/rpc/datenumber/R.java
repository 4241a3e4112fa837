package ru.sellenex.kmp.rpc.datenumber;

public final class R {
    private R() {
    }
}
