package xxx.data;

/** The server's reply: code 0 when the call went through, else msg says why. */
public class BaseBean {
    public int code;
    public String msg;
}
