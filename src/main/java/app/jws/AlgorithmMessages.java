package app.jws;

import java.util.Collection;

import app.requirement.l_2;

/**
 * This util class contains methods that return common
 * error messages related with JWS algorithms.
 */
public class AlgorithmMessages
{

    /**
     * Append string of all the JWS Algorithms provided
     * @param algorithms the JWS algorithms collection
     * @return String with all algorithms appended
     */
    private static String joinAlgorithms(Collection algorithms)
    {

        StringBuilder stringBuilder = new StringBuilder();

        // The array gives indexes, so the last element can be told apart. The order follows the
        // collection's iterator.
        Object[] algorithmsArray = algorithms.toArray();

        for (int i = 0; i < algorithmsArray.length; i++)
        {
            // Separators go before every element but the first: ", " between items and " or "
            // before the last. Three items give "A, B or C", two give "A or B", one gives "A", and
            // none give an empty string.
            if (i != 0)
            {
                if (i < algorithmsArray.length - 1)
                {
                    stringBuilder.append(", ");
                }
                else if (i == algorithmsArray.length - 1)
                {
                    stringBuilder.append(" or ");
                }
            }

            stringBuilder.append(algorithmsArray[i].toString());
        }

        return stringBuilder.toString();
    }


    /**
     * Generates an error message about the specified
     * unsupported algorithm.
     *
     * @param unsupportedAlg The unsupported algorithm.
     * @param mustDiff       The supported algorithms.
     *                       Must not be {@code null}.
     *
     * @return The message.
     */
    public static String unsupportedAlgorithmMessage(final l_2 unsupportedAlg,
                                                     final Collection<l_2> mustDiff) {

        // A null mustDiff fails inside joinAlgorithms.
        return "Unsupported JWS algorithm " + unsupportedAlg + ", must be " + joinAlgorithms(mustDiff);
    }
}
