package com.android.vivino.databasemanager.vivinomodels;

import com.android.vivino.databasemanager.othermodels.Term;
import java.util.Currency;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PLAN".
 */
public class Plan implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long table_id;
    private String id;
    private float price_with_tax;
    private Currency currency;
    private Term renewal_period;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlanDao myDao;

    public Plan() {
    }

    public Plan(Long table_id) {
        this.table_id = table_id;
    }

    public Plan(Long table_id, String id, float price_with_tax, Currency currency, Term renewal_period) {
        this.table_id = table_id;
        this.id = id;
        this.price_with_tax = price_with_tax;
        this.currency = currency;
        this.renewal_period = renewal_period;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPlanDao() : null;
    }

    public Long getTable_id() {
        return table_id;
    }

    public void setTable_id(Long table_id) {
        this.table_id = table_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getPrice_with_tax() {
        return price_with_tax;
    }

    public void setPrice_with_tax(float price_with_tax) {
        this.price_with_tax = price_with_tax;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Term getRenewal_period() {
        return renewal_period;
    }

    public void setRenewal_period(Term renewal_period) {
        this.renewal_period = renewal_period;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
