/*
 * Finds which of a fixed set of CA certificates issued a given certificate. Certificates are
 * grouped by subject name at construction, and findIssuer takes the group matching the issuer name
 * and returns the first member whose key verifies the signature, else null.
 */
package app.cert

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class CaCertStore(
    vararg caCerts: X509Certificate
) : TrustAnchorSource {

    /**
     * Each set keeps construction order and holds an equal certificate only once.
     */
    val certsBySubject = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>().apply {
        caCerts.forEach {
            computeIfAbsent(it.subjectX500Principal) {
                LinkedHashSet<X509Certificate>()
            }.add(it)
        }
    }

    override fun findIssuer(
        certificate: X509Certificate
    ): X509Certificate? {
        val issuerX500 = certificate.issuerX500Principal

        // Any exception from verify counts as a mismatch.
        return certsBySubject[issuerX500]?.firstNotNullOfOrNull { ca ->
            try {
                certificate.verify(ca.publicKey)
                ca
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun equals(other: Any?) =
        other === this || (other is CaCertStore &&
                other.certsBySubject == this.certsBySubject)

    override fun hashCode() = certsBySubject.hashCode()
}
