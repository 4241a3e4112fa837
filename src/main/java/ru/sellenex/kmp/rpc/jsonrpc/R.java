package ru.sellenex.kmp.rpc.jsonrpc;

public final class R {
    private R() {
    }
}
