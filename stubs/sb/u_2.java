// Stand-in for com.google.gson.JsonSyntaxException (Gson 2.8; final there, so it extends the parent stand-in).
package sb;

public class u_2 extends p_2 {
    public u_2(Throwable cause) {
        super(cause);
    }
}
