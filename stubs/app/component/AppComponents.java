package app.component;

/** Stands for com.google.gson.Gson (Gson 2.8), under another name: the sb.f_2 stand-in. */
public class AppComponents extends sb.f_2 {
}
