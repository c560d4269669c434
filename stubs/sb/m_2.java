// Stand-in for com.google.gson.JsonIOException (Gson 2.8; final there, so it extends the parent stand-in).
package sb;

public class m_2 extends p_2 {
    public m_2(Throwable cause) {
        super(cause);
    }
}
