/*
 * Builds one DAO for each greenDAO entity (cart products, location master and stock products) over
 * one shared database. Each DAO gets its own configuration copy, with an identity scope of the
 * requested type. The DAOs are registered by entity class and exposed through getters.
 */
package com.tornetix.greendaodb;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity over a single database, in the shape greenDAO's generator gives.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tblCartProductsDaoConfig;
    private final DaoConfig tblLocationMasterDaoConfig;
    private final DaoConfig tblStockProductsDaoConfig;

    private final TblCartProductsDao tblCartProductsDao;
    private final TblLocationMasterDao tblLocationMasterDao;
    private final TblStockProductsDao tblStockProductsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own identity cache, leaving the master's shared
        // configuration untouched for later sessions.
        tblCartProductsDaoConfig = daoConfigMap.get(TblCartProductsDao.class).clone();
        // With the Session type, entities are cached by key within this session, so loading the
        // same key again returns the same object.
        tblCartProductsDaoConfig.initIdentityScope(type);

        tblLocationMasterDaoConfig = daoConfigMap.get(TblLocationMasterDao.class).clone();
        tblLocationMasterDaoConfig.initIdentityScope(type);

        tblStockProductsDaoConfig = daoConfigMap.get(TblStockProductsDao.class).clone();
        tblStockProductsDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every configuration has its identity scope set up.
        tblCartProductsDao = new TblCartProductsDao(tblCartProductsDaoConfig, this);
        tblLocationMasterDao = new TblLocationMasterDao(tblLocationMasterDaoConfig, this);
        tblStockProductsDao = new TblStockProductsDao(tblStockProductsDaoConfig, this);

        // Registering by entity class lets the session's generic methods find the right DAO for an
        // entity object.
        registerDao(TblCartProducts.class, tblCartProductsDao);
        registerDao(TblLocationMaster.class, tblLocationMasterDao);
        registerDao(TblStockProducts.class, tblStockProductsDao);
    }

    public TblCartProductsDao getTblCartProductsDao() {
        return tblCartProductsDao;
    }

    public TblLocationMasterDao getTblLocationMasterDao() {
        return tblLocationMasterDao;
    }

    public TblStockProductsDao getTblStockProductsDao() {
        return tblStockProductsDao;
    }

}
