/*
 * Gson target for getCategories; status stays "0" and data stays empty when the JSON lacks those
 * keys.
 */
package id.nf21.pro.callbacks;

import id.nf21.pro.models.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryCallback {

    public String status = "0";
    public List<Category> data = new ArrayList<>();

}
