// Stand-in for com.nimbusds.jose.jca.JCAContext (Nimbus JOSE+JWT): extends it.
package security;

public class a_2 extends com.nimbusds.jose.jca.JCAContext {
}
