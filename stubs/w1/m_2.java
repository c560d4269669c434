package w1;

/** Stands for moxy.ViewStateProvider (Moxy 2.2.2); its members are in app.registry.m_2. */
public abstract class m_2 extends app.registry.m_2 {
}
