/*
 * Gson holder for every movie-list endpoint; the -1 counts and the empty list remain when the JSON
 * omits them.
 */
package id.nf21.pro.callbacks;

import id.nf21.pro.models.Movies;

import java.util.ArrayList;
import java.util.List;

public class MoviesCallback {

    public String status = "0";
    public int count = -1;
    public int count_total = -1;
    public List<Movies> data = new ArrayList<>();

}
