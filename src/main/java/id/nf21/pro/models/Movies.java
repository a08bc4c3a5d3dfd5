package id.nf21.pro.models;

/**
 * One movie. As the whole reply of data_movie.php it also carries status and error.
 */
public class Movies {

    public String status = "0";
    public String error = "";
    public String id;
    public String title;
    public String image;
    public String category_id;
    public String category_name;
    public String views;
    public String description;
    public String url_stream;
    public String url_trailer;
    public String url_download;
}
