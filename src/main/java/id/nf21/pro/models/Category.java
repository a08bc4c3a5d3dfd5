/*
 * One category record: id, name, image url and type.
 */
package id.nf21.pro.models;

public class Category {

    public String id;
    public String name;
    public String image;
    /**
     * "genre" or "negara".
     */
    public String type;
}
