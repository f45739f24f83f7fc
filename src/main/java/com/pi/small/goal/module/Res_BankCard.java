/*
 * Response listing the user's bank cards, each as a Req_BankInfo; the list is null until set.
 */
package com.pi.small.goal.module;

import java.util.List;

//我的银行卡
public class Res_BankCard {
    private List<Req_BankInfo> cards;//银行卡列表

    public Res_BankCard() {
    }

    public List<Req_BankInfo> getCards() {
        return cards;
    }

    public void setCards(List<Req_BankInfo> cards) {
        this.cards = cards;
    }
}
