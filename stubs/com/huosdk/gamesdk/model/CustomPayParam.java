// Stand-in for HuoSdk's pay request (a sign-in and billing service not rebuilt here).
package com.huosdk.gamesdk.model;

public class CustomPayParam {
    String cp_order_id;
    float product_price;
    String product_id;
    String product_name;
    String product_desc;
    String currency;
    String ext;
    RoleInfo role;

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setProduct_price(float product_price) {
        this.product_price = product_price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setRole(RoleInfo role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return "{order=" + cp_order_id + " price=" + product_price + " product=" + product_id + "/" + product_name
                + " desc=" + product_desc + " currency=" + currency + " ext=" + ext + " role=" + role + "}";
    }
}
