package id.nf21.pro.models;

/**
 * One invoice, as TagihanDetailActivity reads it from its t_* extras.
 */
public class Tagihan {

    public String id;
    public String total;
    public String status;
    public String siklus;
    public String metode;
    public String created;
    public String due_date;
    public String active;
    public String tanggal;
    public String status_konfirmasi;
}
