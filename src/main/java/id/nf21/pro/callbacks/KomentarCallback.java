/*
 * Gson holder for comment lists; the counts start at -1 so an absent value can be told apart from
 * zero.
 */
package id.nf21.pro.callbacks;

import id.nf21.pro.models.Komentar;

import java.util.ArrayList;
import java.util.List;

public class KomentarCallback {

    public String status = "0";
    public int count = -1;
    public int count_total = -1;
    public List<Komentar> data = new ArrayList<>();

}
