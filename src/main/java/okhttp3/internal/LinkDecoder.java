package okhttp3.internal;

import android.util.Base64;

import com.pellato.global.frameworks.App;

import java.net.URLDecoder;

public class LinkDecoder {

    public static String unscramble(String scrambled) {

        try {

            if (scrambled.startsWith("http")) {
                return scrambled;
            }

            String[] s1 = "W,x,m,M,3,r,t,0,8,z,U,A,B,d,P,y,K,O,i,V,N,w,9,l,R,C".split(",");
            String[] s2 = "u,5,Y,I,E,4,7,D,6,G,j,n,2,g,T,b,L,v,S,F,X,h,1,q,=,Z".split(",");

            String s = scrambled;

            for (int i = 0; i < 26; i++) {
                s = s.replace(s2[i], "__");
                s = s.replace(s1[i], s2[i]);
                s = s.replace("__", s1[i]);
            }

            s = s.replace("?OsE-o4SdSA", "");

            byte[] data = Base64.decode(s, Base64.DEFAULT);
            String f = new String(data, "UTF-8");

            return f;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decodeLinks(String encrypted) {

        try {

            String k1 = yw0.a(App.getAppContext());

            String[] s1 = k1.split(":");


            String[] s2 = s1[0].split("");
            String[] s2_2 = s1[1].split("");

            for (int i = 0; i < s2.length; i++) {

                encrypted = encrypted.replace(s2_2[i], "__");
                encrypted = encrypted.replace(s2[i], s2_2[i]);
                encrypted = encrypted.replace("__", s2[i]);

            }

            if (encrypted.startsWith("=")) {
                encrypted = encrypted.substring(1);
            }

            byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
            String decoded = new String(data);

            String d1 = URLDecoder.decode(decoded);

            String[] s3 = s1[2].split("");
            String[] s3_2 = s1[3].split("");

            for (int i = 0; i < s3.length; i++) {

                d1 = d1.replace(s3_2[i], "__");
                d1 = d1.replace(s3[i], s3_2[i]);
                d1 = d1.replace("__", s3[i]);

            }

            if (d1.startsWith("=")) {
                d1 = d1.substring(1);
            }

            byte[] datad1 = Base64.decode(d1, Base64.DEFAULT);
            String decodedd1 = new String(datad1);

            String dd1 = URLDecoder.decode(decodedd1);
            String[] ddd1 = dd1.split("!");

            StringBuilder sb = new StringBuilder();

            for (String f : ddd1) {
                String fz = toChar(f);
                if (fz != null) {
                    sb.append(fz);
                }
            }

            dd1 = sb.toString();

            return dd1;

        } catch (Exception e) {
            qo0.a("EX", e.getMessage() + " / ");
        }

        return "";
    }

    private static String toChar(String s) {
        try {
            return String.valueOf((char) (Integer.valueOf(s, 36)).intValue());
        } catch (Exception e) {
            return null;
        }
    }

}
