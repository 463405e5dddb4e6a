// Stand-in for HuoSdk's role data (a sign-in and billing service not rebuilt here).
package com.huosdk.gamesdk.model;

public class RoleInfo {
    int event;
    String server_id;
    String server_name;
    String role_id;
    String role_name;
    int role_level;
    int role_vip;

    public void setEvent(int event) {
        this.event = event;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setRole_vip(int role_vip) {
        this.role_vip = role_vip;
    }

    @Override
    public String toString() {
        return "{event=" + event + " server=" + server_id + "/" + server_name + " role=" + role_id + "/" + role_name
                + " level=" + role_level + " vip=" + role_vip + "}";
    }
}
