package id.nf21.pro.models;

/**
 * Reply of login.php, register.php, fb_login.php and data_user.php: status "1" with the user in
 * data, or another status with the error text.
 */
public class DUsers {

    public String status = "0";
    public String error = "";
    public Data data;

    public static class Data {
        public String id;
        public String name;
        public String email;
        public String image;
        public String gender;
        public String login_token;
        public String type;
        public String expirated;
        public String teks_expirated;
        public String is_expirated;
    }
}
