/*
 * Gson holder for invoice pages, which adds an error string defaulting to empty next to the usual
 * status, counts and list.
 */
package id.nf21.pro.callbacks;

import id.nf21.pro.models.Tagihan;

import java.util.ArrayList;
import java.util.List;

public class TagihanCallback {

    public String status = "0";
    public int count = -1;
    public int count_total = -1;
    public String error = "";
    public List<Tagihan> data = new ArrayList<>();
}
