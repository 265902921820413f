/*
 * One product as returned by the server. Gson maps the snake_case keys to camelCase fields: ids,
 * category and product names, a double price, introduction and description text, and a promotion
 * picture and text.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class GetProductResult extends BaseData {
    @SerializedName("product_id")
    private int productId;
    @SerializedName("pc_name")
    private String pcName; //产品分类名
    @SerializedName("product_name")
    private String productName;
    /**
     * Stored as a double, so the price keeps whatever fraction the server sends without rounding.
     */
    @SerializedName("price")
    private double price;
    @SerializedName("introduction")
    private String introduction;
    /**
     * The field and accessor keep the spelling desctiption, while the JSON key is "description".
     */
    @SerializedName("description")
    private String desctiption;
    /**
     * Holds the promotion picture value exactly as the server sends it.
     */
    @SerializedName("promote_picture")
    private String promotePicture;
    @SerializedName("promote_content")
    private String promoteContent;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getPcName() {
        return pcName;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getDesctiption() {
        return desctiption;
    }

    public void setDesctiption(String desctiption) {
        this.desctiption = desctiption;
    }

    public String getPromotePicture() {
        return promotePicture;
    }

    public void setPromotePicture(String promotePicture) {
        this.promotePicture = promotePicture;
    }

    public String getPromoteContent() {
        return promoteContent;
    }

    public void setPromoteContent(String promoteContent) {
        this.promoteContent = promoteContent;
    }
}
