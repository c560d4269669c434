/*
 * Generic single-method callback that receives one value of type D.
 */
package explorer2;

public interface ValueConsumer<D>
{
	void onValue(D item);
}
