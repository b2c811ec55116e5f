package com.android.vivino.databasemanager.vivinomodels;

import com.android.vivino.databasemanager.othermodels.SubscriptionName;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PREMIUM_SUBSCRIPTION".
 */
public class PremiumSubscription implements java.io.Serializable {

    private static final long serialVersionUID = 1126472456722776147L;
    private Long id;
    private Date valid_until;
    private SubscriptionName name;
    private String customer_id;
    private boolean auto_renewable;
    private boolean can_trial;
    private int trial_period;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PremiumSubscriptionDao myDao;

    private List<Plan> available_plans;

    public PremiumSubscription() {
    }

    public PremiumSubscription(Long id) {
        this.id = id;
    }

    public PremiumSubscription(Long id, Date valid_until, SubscriptionName name, String customer_id, boolean auto_renewable, boolean can_trial, int trial_period) {
        this.id = id;
        this.valid_until = valid_until;
        this.name = name;
        this.customer_id = customer_id;
        this.auto_renewable = auto_renewable;
        this.can_trial = can_trial;
        this.trial_period = trial_period;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPremiumSubscriptionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getValid_until() {
        return valid_until;
    }

    public void setValid_until(Date valid_until) {
        this.valid_until = valid_until;
    }

    public SubscriptionName getName() {
        return name;
    }

    public void setName(SubscriptionName name) {
        this.name = name;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Plan> getAvailable_plans() {
        if (available_plans == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Plan> available_plansNew = daoSession.getPlanDao()._queryPremiumSubscription_Available_plans(id);
            synchronized (this) {
                if(available_plans == null) {
                    available_plans = available_plansNew;
                }
            }
        }
        return available_plans;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAvailable_plans() {
        available_plans = null;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public boolean getAuto_renewable() {
        return auto_renewable;
    }

    public void setAuto_renewable(boolean auto_renewable) {
        this.auto_renewable = auto_renewable;
    }

    /** Not-null value. */
    public void setAuto_renewable(Boolean auto_renewable) {
        this.auto_renewable = auto_renewable;
    }

    public boolean getCan_trial() {
        return can_trial;
    }

    public void setCan_trial(boolean can_trial) {
        this.can_trial = can_trial;
    }

    /** Not-null value. */
    public Integer getTrial_period() {
        return trial_period;
    }

    /** Not-null value. */
    public void setTrial_period(Integer trial_period) {
        this.trial_period = trial_period;
    }

    public void setTrial_period(int trial_period) {
        this.trial_period = trial_period;
    }

}
