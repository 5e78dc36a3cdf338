package app.signin;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.api.Scope;

import app.db.R4_2;

import java.util.ArrayList;

public final class SignInCreator implements Parcelable.Creator {
    public final int kind;

    public SignInCreator(int kind) {
        this.kind = kind;
    }

    // Reads tagged fields until the end of the object; unknown tags are skipped
    @Override
    public final Object createFromParcel(Parcel in) {
        switch (this.kind) {
            case 0:
                int end4 = R4_2.s(in);
                int version4 = 0;
                Uri photoUrl = null;
                String name2 = null;
                String encodedId2 = null;
                String serverLookupKey = null;
                String encodedGivenName = null;
                String encodedFamilyName = null;
                String idToken2 = null;
                String email = null;
                String accountKey = null;
                long clockSkewSeconds = 0L;
                ArrayList<Scope> scopes2 = null;
                int position;
                while (in.dataPosition() < end4) {
                    position = in.readInt();
                    switch ((char) position) {
                        case '\u0001':
                            version4 = R4_2.n(in, position);
                            continue;
                        case '\u0002':
                            serverLookupKey = R4_2.d(in, position);
                            continue;
                        case '\u0003':
                            encodedId2 = R4_2.d(in, position);
                            continue;
                        case '\u0004':
                            idToken2 = R4_2.d(in, position);
                            continue;
                        case '\u0005':
                            email = R4_2.d(in, position);
                            continue;
                        case '\u0006':
                            photoUrl = (Uri) R4_2.c(in, position, Uri.CREATOR);
                            continue;
                        case '\u0007':
                            name2 = R4_2.d(in, position);
                            continue;
                        case '\b':
                            clockSkewSeconds = R4_2.p(in, position);
                            continue;
                        case '\t':
                            accountKey = R4_2.d(in, position);
                            continue;
                        case '\n':
                            scopes2 = R4_2.g(in, position, Scope.CREATOR);
                            continue;
                        case '\u000b':
                            encodedFamilyName = R4_2.d(in, position);
                            continue;
                        case '\f':
                            encodedGivenName = R4_2.d(in, position);
                            continue;
                        default:
                            R4_2.r(in, position);
                    }
                }
                R4_2.h(in, end4);
                return new GoogleSignInAccount(version4, serverLookupKey, encodedId2, idToken2, email, photoUrl, name2, clockSkewSeconds, accountKey, scopes2, encodedFamilyName, encodedGivenName);
            case 1:
                int end3 = R4_2.s(in);
                boolean isIdTokenRequested = false;
                boolean serverAuthCodeIncluded = false;
                boolean forceCodeForRefreshToken = false;
                String serverClientId = null;
                String hostedDomain = null;
                ArrayList<R2.a_2> gmsCoreOptions = null;
                int position2;
                int version3 = 0;
                Account account = null;
                String logSessionId = null;
                ArrayList<Scope> scopes = null;
                while (in.dataPosition() < end3) {
                    position2 = in.readInt();
                    switch ((char) position2) {
                        case '\u0001':
                            version3 = R4_2.n(in, position2);
                            continue;
                        case '\u0002':
                            scopes = R4_2.g(in, position2, Scope.CREATOR);
                            continue;
                        case '\u0003':
                            account = (Account) R4_2.c(in, position2, Account.CREATOR);
                            continue;
                        case '\u0004':
                            isIdTokenRequested = R4_2.i(in, position2);
                            continue;
                        case '\u0005':
                            serverAuthCodeIncluded = R4_2.i(in, position2);
                            continue;
                        case '\u0006':
                            forceCodeForRefreshToken = R4_2.i(in, position2);
                            continue;
                        case '\u0007':
                            serverClientId = R4_2.d(in, position2);
                            continue;
                        case '\b':
                            hostedDomain = R4_2.d(in, position2);
                            continue;
                        case '\t':
                            gmsCoreOptions = R4_2.g(in, position2, R2.a_2.CREATOR);
                            continue;
                        case '\n':
                            logSessionId = R4_2.d(in, position2);
                            continue;
                        default:
                            R4_2.r(in, position2);
                    }
                }
                R4_2.h(in, end3);
                return new GoogleSignInOptions(version3, scopes, account, isIdTokenRequested, serverAuthCodeIncluded, forceCodeForRefreshToken, serverClientId, hostedDomain, GoogleSignInOptions.b(gmsCoreOptions), logSessionId);
            default:
                int end2 = R4_2.s(in);
                String obfuscatedIdentifier = "";
                String signInStatus = "";
                GoogleSignInAccount account2 = null;
                while (in.dataPosition() < end2) {
                    int position3 = in.readInt();
                    switch ((char) position3) {
                        case '\u0004':
                            obfuscatedIdentifier = R4_2.d(in, position3);
                            break;
                        case '\u0007':
                            account2 = (GoogleSignInAccount) R4_2.c(in, position3, GoogleSignInAccount.CREATOR);
                            break;
                        case '\b':
                            signInStatus = R4_2.d(in, position3);
                            break;
                        default:
                            R4_2.r(in, position3);
                            break;
                    }
                }
                R4_2.h(in, end2);
                return new SignInAccount(obfuscatedIdentifier, account2, signInStatus);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new GoogleSignInAccount[size];
            case 1:
                return new GoogleSignInOptions[size];
            default:
                return new SignInAccount[size];
        }
    }
}
