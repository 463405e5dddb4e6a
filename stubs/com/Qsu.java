// Stand-in for the game-shield tunnel client (not rebuilt here): it keeps the card it is given and
// opens listening sockets on the loopback address, whose ports it returns. Each call is logged
// (tag "Qsu").
package com;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class Qsu {
    static final String TAG = "Qsu";
    static String card;
    static final List<ServerSocket> sisles = new ArrayList<>();

    public static void Log() {
        Log.i(TAG, "Log");
    }

    public static void Initialize(String inputCard) {
        card = inputCard;
        Log.i(TAG, "Initialize " + inputCard);
    }

    /**
     * Opens a listening socket on the loopback address with a backlog of count, and returns its
     * port, or -1 when none could be opened.
     */
    public static int CreateSisle(String mark, int count) {
        try {
            ServerSocket socket = new ServerSocket(0, count, InetAddress.getLoopbackAddress());
            sisles.add(socket);
            Log.i(TAG, "CreateSisle " + mark + " " + count + " card " + card + " port " + socket.getLocalPort());
            return socket.getLocalPort();
        } catch (IOException e) {
            Log.e(TAG, "CreateSisle " + mark + " failed", e);
            return -1;
        }
    }
}
