// Stand-in for com.facebook.FacebookContentProvider (Facebook SDK): extends it.
package com.facebook;

public class e_2 extends FacebookContentProvider {
}
