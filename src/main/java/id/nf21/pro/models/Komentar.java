/*
 * One comment record: id, name, komentar text and tanggal.
 */
package id.nf21.pro.models;

public class Komentar {

    public String id;
    public String name;
    public String komentar;
    public String tanggal;
}
