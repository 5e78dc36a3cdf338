/*
 * Finds, for a fixed customer, branch and series and one material at a time, a configured rule
 * whose positive criteria all match, then grades that match against a supplied rule and the
 * document series as a numeric status. Both getSmashRuleStatus overloads set the current material,
 * store the lookup result in the shared match field and then call getStatus.
 * getSmashRuleErrorMessage reads that same field, so it describes the most recent lookup and must
 * be called before another lookup replaces it. Status 1500 means no mismatch, while 1501, 1502 and
 * 1503 each carry a message.
 */
package com.erp.orders.misc;

import com.erp.orders.entity.CcccbSmashRule;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.OrderSeries;
import com.erp.orders.entity.Spclines;
import com.erp.orders.entity.Trdr;

import java.util.List;

public class SmashRule {
    /**
     * Material tested by findSmashRuleMatch. getSmashRuleStatus overwrites it for each line, so a
     * lookup always uses whichever material was set last.
     */
    private Mtrl mtrl;
    private final Trdr trdr;
    private final int trdbranch;
    private final OrderSeries series;
    private final List<CcccbSmashRule> smashRules;
    /**
     * Result of the last lookup. It starts as a fresh rule object, so getStatus and the error
     * message have something to read before any lookup runs.
     */
    private CcccbSmashRule smashRuleMatch;

    public SmashRule(Trdr trdr, int trdbranch, OrderSeries series, List<CcccbSmashRule> smashRules) {
        this.trdr = trdr;
        this.trdbranch = trdbranch;
        this.series = series;
        this.smashRules = smashRules;
        this.smashRuleMatch = new CcccbSmashRule();
    }

    public CcccbSmashRule getSmashRuleMatch() {
        return smashRuleMatch;
    }

    public void setMtrl(Mtrl mtrl) {
        this.mtrl = mtrl;
    }

    /**
     * Checks each line's material in list order and returns the first status other than 1500. The
     * match field is left on that line's rule, so the error message names it. An empty list
     * returns 1500 and leaves the match untouched.
     */
    public int getSmashRuleStatus(List<Spclines> spclines, CcccbSmashRule smashRule) {
        int status = 1500;
        for (Spclines spcline : spclines) {
            setMtrl(spcline.getMtrl());
            smashRuleMatch = findSmashRuleMatch();
            status = getStatus(smashRule);
            if (status != 1500)
                return status;
        }
        return status;
    }

    public int getSmashRuleStatus(Mtrl mtrl, CcccbSmashRule smashRule) {
        setMtrl(mtrl);
        smashRuleMatch = findSmashRuleMatch();
        return getStatus(smashRule);
    }

    /**
     * The checks run in a fixed order and the first failure wins. Example: for a supplied rule
     * with id 7 whose series equals the match's but whose customer group differs, the series check
     * passes and 1502 is returned.
     */
    public int getStatus(CcccbSmashRule smashRule) {
        // With no rules configured, or a series that reports no rule, there is nothing to enforce,
        // so 1500 is returned before the match is inspected.
        if (smashRules.size() == 0 || !series.hasSmashRule())return 1500;

        // A match id of 0 means the lookup accepted no rule for this customer and material.
        if (smashRuleMatch.getCcccbsmashrule() == 0)
            return 1501;

        // With no supplied rule (id 0), the match only has to agree with the document series.
        // Otherwise it must agree with the supplied rule's series first and then with its customer
        // group.
        if (smashRule.getCcccbsmashrule() == 0) {
            if (smashRuleMatch.getSeries() != series.getSeries())
                return 1503;
        } else {
            if (smashRuleMatch.getSeries() != smashRule.getSeries())
                return 1503;
            if (smashRuleMatch.getTrdgroup().getTrdgroup() != smashRule.getTrdgroup().getTrdgroup())
                return 1502;
        }
        return 1500;
    }


    /**
     * Turns a status into Greek user text: 1501 says no active rule was found, while 1503 and 1502
     * put the matched rule's name before a series or group mismatch notice. Any other status, 1500
     * included, gives an empty string.
     */
    public String getSmashRuleErrorMessage(int status) {
        if (status == 1501)
            return "Δεν βρέθηκε ενεργός κανόνας.";
        if (status == 1503)
            return smashRuleMatch.getName() + "\n\nΗ σειρά του κανόνα δεν συμφωνεί με την σειρά του παραστατικού.";
        if (status == 1502)
            return smashRuleMatch.getName() + "\n\nΟ όμιλος του κανόνα δεν συμφωνεί με τον όμιλο του παραστατικού";

        return "";
    }


    /**
     * Each rule value works as a filter: 0 or below, or an empty id list, places no restriction,
     * and a positive value must equal the customer, branch or material attribute. Every filter
     * must pass. Short-circuit evaluation means the material, and nested objects such as payment
     * or VAT, are only dereferenced when the matching filter is positive, so setMtrl must come
     * first whenever a material filter can be active.
     */
    public CcccbSmashRule findSmashRuleMatch() {
        int ttrdr, ttrdbranch, tpayment, tshipment, mmtrl, ttrdpgroup, ttrdgroup, tprcpolicy, ttrdcategory, ttrdbusiness, tjobtype, tprccategory, tareas, tbusunits, tvatsts;
        int mmtrgroup, mmtracn, mmtrcategory, mmtrmanfctr, mmtrseason, mmtrpcategory, mbusunits, mmtrmark, mmtrmodel, mmtrsup, mvat;
        // Local result that shadows the field. Storing it is left to the caller.
        CcccbSmashRule smashRuleMatch = new CcccbSmashRule();

        for (CcccbSmashRule smashRule : smashRules) {
            ttrdr = smashRule.getTtrdr();
            ttrdbranch = smashRule.getTtrdbranch();
            tpayment = smashRule.getTpayment();
            tshipment = smashRule.getTshipment();
            mmtrl = smashRule.getMmtrl();
            ttrdpgroup = smashRule.getTtrdpgroup();
            ttrdgroup = smashRule.getTtrdgroup();
            tprcpolicy = smashRule.getTprcpolicy();
            ttrdcategory = smashRule.getTtrdcategory();
            ttrdbusiness = smashRule.getTtrdbusiness();
            tjobtype = smashRule.getTjobtype();
            tprccategory = smashRule.getTprccategory();
            tareas = smashRule.getTareas();
            tbusunits = smashRule.getTbusunits();
            tvatsts = smashRule.getTvatsts();

            mmtrgroup = smashRule.getMmtrgroup();
            mmtracn = smashRule.getMmtracn();
            mmtrcategory = smashRule.getMmtrcategory();
            mmtrmanfctr = smashRule.getMmtrmanfctr();
            mmtrseason = smashRule.getMmtrseason();
            mmtrpcategory = smashRule.getMmtrpcategory();
            mbusunits = smashRule.getMbusunits();
            mmtrmark = smashRule.getMmtrmark();
            mmtrmodel = smashRule.getMmtrmodel();
            mmtrsup = smashRule.getMmtrsup();
            mvat = smashRule.getMvat();

            // Example: a rule with tpayment 3, every other value at 0 and both lists empty accepts
            // any customer whose payment id is 3, for any branch and any material.
            if (((ttrdr <= 0) || (trdr.getTrdr() == ttrdr))
                    && ((ttrdbranch <= 0) || (trdbranch == ttrdbranch))
                    && ((tpayment <= 0) || (trdr.getPayment().getPayment() == tpayment))
                    && ((tshipment <= 0) || (trdr.getShipment().getShipemnt() == tshipment))
                    && ((mmtrl <= 0) || (mtrl.getMtrl() == mmtrl))
                    && ((ttrdpgroup <= 0) || (trdr.getTrdpgroup() == ttrdpgroup))
                    && ((ttrdgroup <= 0) || (trdr.getTrdrgroup() == ttrdgroup))
                    && ((tprcpolicy <= 0) || (trdr.getPrcagg() == tprcpolicy))
                    && ((ttrdcategory <= 0) || (trdr.getTrdcategory() == ttrdcategory))
                    && ((ttrdbusiness <= 0) || (trdr.getTrdbusiness() == ttrdbusiness))
                    && ((tjobtype <= 0) || (trdr.getJobtype() == tjobtype))
                    && ((tprccategory <= 0) || (trdr.getPrccategory() == tprccategory))
                    && ((tareas <= 0) || (trdr.getAreas() == tareas))
                    && ((tbusunits <= 0) || (trdr.getBusunits() == tbusunits))
                    && ((tvatsts <= 0) || (trdr.getVatsts() == tvatsts))
                    && ((smashRule.getTsolist().size() <= 0) || (smashRule.getTsolist().contains(trdr.getTrdr())))
                    && ((smashRule.getTutbl01() <= 0) || (trdr.getUtbl01() == smashRule.getTutbl01()))
                    && ((smashRule.getTutbl02() <= 0) || (trdr.getUtbl02() == smashRule.getTutbl02()))
                    && ((smashRule.getTutbl03() <= 0) || (trdr.getUtbl03() == smashRule.getTutbl03()))
                    && ((smashRule.getTutbl04() <= 0) || (trdr.getUtbl04() == smashRule.getTutbl04()))
                    && ((smashRule.getTutbl05() <= 0) || (trdr.getUtbl05() == smashRule.getTutbl05()))
                    && ((smashRule.getMmtrgroup() <= 0) || (mtrl.getMtrgroup() == mmtrgroup))
                    && ((smashRule.getMmtracn() <= 0) || (mtrl.getMtracn() == mmtracn))
                    && ((smashRule.getMmtrcategory() <= 0) || (mtrl.getMtrcategory() == mmtrcategory))
                    && ((smashRule.getMmtrmanfctr() <= 0) || (mtrl.getMtrmanfctr() == mmtrmanfctr))
                    && ((smashRule.getMmtrseason() <= 0) || (mtrl.getMtrseason() == mmtrseason))
                    && ((smashRule.getMmtrpcategory() <= 0) || (mtrl.getMtrpcategory() == mmtrpcategory))
                    && ((smashRule.getMbusunits() <= 0) || (mtrl.getBusunits().getBusunits() == mbusunits))
                    && ((smashRule.getMmtrmark() <= 0) || (mtrl.getMtrmark() == mmtrmark))
                    && ((smashRule.getMmtrmodel() <= 0) || (mtrl.getMtrmodel() == mmtrmodel))
                    && ((smashRule.getMmtrsup() <= 0) || (mtrl.getMtrsup() == mmtrsup))
                    && ((smashRule.getMvat() <= 0) || (mtrl.getVat().getVat() == mvat))
                    && ((smashRule.getMsolist().size() <= 0) || (smashRule.getMsolist().contains(mtrl.getMtrl())))
                    && ((smashRule.getMutbl01() <= 0) || (mtrl.getUtbl01() == smashRule.getMutbl01()))
                    && ((smashRule.getMutbl02() <= 0) || (mtrl.getUtbl02() == smashRule.getMutbl02()))
                    && ((smashRule.getMutbl03() <= 0) || (mtrl.getUtbl03() == smashRule.getMutbl03()))
                    && ((smashRule.getMutbl04() <= 0) || (mtrl.getUtbl04() == smashRule.getMutbl04()))
                    && ((smashRule.getMutbl05() <= 0) || (mtrl.getUtbl05() == smashRule.getMutbl05()))
            ) {
                smashRuleMatch = smashRule;
            }
            // Stops at the first accepted rule with a positive id, so list order decides which
            // rule wins. An accepted rule with an id of 0 or below does not stop the scan, and a
            // later match can replace it.
            if (smashRuleMatch.getCcccbsmashrule() > 0)
                break;
        }
        // When nothing is accepted, the fresh object created above is returned. getStatus reports
        // 1501 for it only when its id reads 0.
        return smashRuleMatch;

    }
}
